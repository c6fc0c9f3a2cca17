/*
 * Starts the move animations for one batch of pending item moves recorded by ItemAnimatorHost.
 * Each holder's view animates from its current translation back to zero over the host's
 * moveDuration, and the holder is added to the host's moveAnimations. A MoveAnimatorListener gets
 * the deltas, view and animator for each move. After the loop the batch is emptied and dropped
 * from the host's movesList.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChangeAnimationsRunnable implements Runnable {

    public final ItemAnimatorHost animator;
    public final ArrayList        pendingChanges;

    public ChangeAnimationsRunnable(ItemAnimatorHost animator, ArrayList pendingChanges) {
        this.animator       = animator;
        this.pendingChanges = pendingChanges;
    }

    @Override
    public void run() {
        for (ItemAnimatorHost.MoveInfo change : (ArrayList<ItemAnimatorHost.MoveInfo>) this.pendingChanges) {
            ItemAnimatorHost host = animator;
            RecyclerView.ViewHolder holder = change.holder;
            int fromX = change.fromX;
            int fromY = change.fromY;
            int toX = change.toX;
            int toY = change.toY;
            View view = holder.itemView;
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;

            // Only axes that moved are animated; for a holder moved from x=10 to x=40, deltaX is
            // 30, so translationX animates to 0 and translationY is left alone.
            if (deltaX != 0) view.animate().translationX(0);
            if (deltaY != 0) view.animate().translationY(0);
            ViewPropertyAnimator viewAnimator = view.animate();
            host.moveAnimations.add(holder);

            viewAnimator.setDuration(host.moveDuration).setListener(new MoveAnimatorListener(
                    host, holder, deltaX, view, deltaY, viewAnimator)).start();
        }
        // The batch is emptied after every animation has started, so the host keeps no reference
        // to moves already handed to animators.
        this.pendingChanges.clear();
        animator.movesList.remove(this.pendingChanges);
    }
}
