//=============================================================================
// CLASS DATECONSTANTS -> names and lengths used by JDate and the date lists.
//=============================================================================

public class DateConstants
{
    // month names, January first; index with month-1
    public static final String[] MonthNames = {
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    };

    // weekday names, 0 = Sunday
    public static final String[] WeekdayNames = {
        "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };

    // days in each month of a common year; LeapYearQ gives February 29
    public static final int[] MonthLength = {
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };
}
