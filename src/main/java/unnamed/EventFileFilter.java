/*
 * Filename filter that accepts only names starting with "event". The directory argument is
 * ignored, so one shared INSTANCE serves every caller.
 */
package unnamed;


import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter
    implements FilenameFilter
{

    public EventFileFilter()
    {
    }


    @Override
    public final boolean accept(File file, String s)
    {
        return s.startsWith("event");
    }

    public static final EventFileFilter INSTANCE = new EventFileFilter();

}
