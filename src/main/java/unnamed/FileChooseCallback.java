/*
 * Hook an interceptor calls to close the picker with the final list of paths.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The picker screen as seen by a FileChooseInterceptor: it returns the chosen paths (original
 * flag and result code as given) once the interceptor is done.
 */
public interface FileChooseCallback {
    void finishWithResult(ArrayList<String> paths, boolean original, int resultCode);
}
