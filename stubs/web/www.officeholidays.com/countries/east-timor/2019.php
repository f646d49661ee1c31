<!-- Web stand-in: the officeholidays.com holiday page of East Timor, in the table form utils.Main reads. -->
<html><body><h1>East Timor public holidays 2019</h1>
<table>
<tr><th>Day</th><th>Date</th><th>Holiday</th></tr>
<tr><td>Tuesday</td><td>May 20</td><td>Restoration of Independence Day</td></tr>
<tr><td>Friday</td><td>August 30</td><td>Popular Consultation Day</td></tr>
<tr><td>Note</td><td>Dates vary</td><td>Regional holidays are not listed</td></tr>
</table></body></html>
