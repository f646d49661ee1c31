<!-- Web stand-in: the officeholidays.com holiday page of India, in the table form utils.Main reads. -->
<html><body><h1>India public holidays 2019</h1>
<table>
<tr><th>Day</th><th>Date</th><th>Holiday</th></tr>
<tr><td>Saturday</td><td>January 26</td><td>Republic Day</td></tr>
<tr><td>Thursday</td><td>August 15</td><td>Independence Day</td></tr>
<tr><td>Wednesday</td><td>October 02</td><td>Gandhi Jayanti</td></tr>
<tr><td>Sunday</td><td>October 27</td><td>Diwali</td></tr>
<tr><td>Note</td><td>Dates vary</td><td>Regional holidays are not listed</td></tr>
</table></body></html>
