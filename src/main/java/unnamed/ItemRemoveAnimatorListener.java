/*
 * Ends one RecyclerView item removal. When the animation ends, the listener detaches itself,
 * restores the view's alpha and reports the removal to the host. It then removes the holder from
 * the host's removeAnimations and asks the host to report overall completion.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
  public final ItemAnimatorHost host;
   public final RecyclerView.ViewHolder viewHolder;
   public final ViewPropertyAnimator animator;
   public final View itemView;
    public ItemRemoveAnimatorListener(ItemAnimatorHost host, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator animator, View itemView) {
        this.host = host;
        this.viewHolder = viewHolder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener is unhooked first, so later animations run on this same
        // ViewPropertyAnimator do not call it again.
        this.animator.setListener(null);
        // Alpha goes back to 1, so the view is fully opaque if its holder is reused.
        this.itemView.setAlpha(1);
        this.host.dispatchRemoveFinished(this.viewHolder);
        this.host.removeAnimations.remove(this.viewHolder);
        // This runs after the holder leaves removeAnimations, so the host's completion check no
        // longer counts this removal as running.
        this.host.dispatchFinishedWhenDone();
    }
}
