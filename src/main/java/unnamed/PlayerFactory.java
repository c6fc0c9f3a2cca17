/*
 * Glide request-manager factory that builds a plain RequestManager from the Glide instance,
 * lifecycle, tree node and context it is given, with nothing else configured.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import android.content.Context;

public final class PlayerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide videoView, Lifecycle controlWrapper, RequestManagerTreeNode component, Context context) {
        return new RequestManager(videoView, controlWrapper, component, context);
    }
}
