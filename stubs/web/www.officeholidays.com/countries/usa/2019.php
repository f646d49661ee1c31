<!-- Web stand-in: the officeholidays.com holiday page of the USA, in the table form utils.Main reads. -->
<html><body><h1>the USA public holidays 2019</h1>
<table>
<tr><th>Day</th><th>Date</th><th>Holiday</th></tr>
<tr><td>Tuesday</td><td>January 01</td><td>New Year's Day</td></tr>
<tr><td>Thursday</td><td>July 04</td><td>Independence Day</td></tr>
<tr><td>Thursday</td><td>November 28</td><td>Thanksgiving Day</td></tr>
<tr><td>Note</td><td>Dates vary</td><td>Regional holidays are not listed</td></tr>
</table></body></html>
