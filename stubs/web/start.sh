#!/usr/bin/env bash
# Starts the web stand-in (WebStub.java) in the background on 127.0.0.1:443, after making its
# self-signed certificate (keys/, not committed). Does nothing when it already runs.
set -euo pipefail
cd "$(dirname "$0")"
if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then exit 0; fi
mkdir -p keys
if [ ! -f keys/truststore.p12 ]; then
  san=$(for h in localhost www.officeholidays.com www.timeanddate.com en.wikipedia.org www.jagran.com news.google.com; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias web -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=${san%,}" -keystore keys/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -rfc -alias web -keystore keys/server.p12 -storepass changeit -file keys/web.cer
  keytool -importcert -noprompt -alias web -file keys/web.cer -keystore keys/truststore.p12 \
    -storetype PKCS12 -storepass changeit
fi
nohup java WebStub.java keys/server.p12 > keys/server.log 2>&1 &
for _ in $(seq 60); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && exit 0
  sleep 0.5
done
echo "web stand-in did not start; see stubs/web/keys/server.log" >&2
exit 1
