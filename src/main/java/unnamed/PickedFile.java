package unnamed;

/**
 * One file chosen in a FilePicker: path is the picked uri (content:// or file://) until
 * FileCopyThread replaces it with the local copy's path; directory is the Environment folder name
 * (DIRECTORY_DOCUMENTS, DIRECTORY_DOWNLOADS ...) the copy goes into; fileType names the kind of
 * file ("file" for any document).
 */
public class PickedFile {
    public String path;
    public String directory;
    public String fileType;
    /** Name the copy got, set by FileCopyThread. */
    public String name;
}
