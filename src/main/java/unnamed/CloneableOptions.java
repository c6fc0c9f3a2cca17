package unnamed;

import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.NoTransition;

/**
 * Self-typed cloneable base that holds a handler for the transcoded resource type.
 *
 * @param <CHILD> The concrete subclass type, returned by {@link #copy()}.
 * @param <TranscodeType> The resource type the handler accepts.
 */
@SuppressWarnings({"unchecked", "unused"})
public abstract class CloneableOptions<CHILD extends CloneableOptions<CHILD,TranscodeType>, TranscodeType>
        implements Cloneable {

   // Every copy made by copy() or clone() starts out sharing this same handler reference, because
   // both methods make a shallow copy.
   public TransitionFactory<? super TranscodeType> handler = NoTransition.getFactory();

  /**
   * Returns a shallow copy of this object, typed as the child class.
   */
  public final CHILD copy() {
    try {
      // The cast is unchecked and is only correct when CHILD is the runtime class of this object.
      return (CHILD) super.clone();
    } catch (CloneNotSupportedException e) {
      // Never happens cause we implement Cloneable.
      throw new RuntimeException(e);
    }
  }

  @Override
  public Object clone() {
    try {
      // This returns a shallow copy, so reference fields such as the handler are shared with the
      // source object.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // Never happens cause we implement Cloneable.
      throw new RuntimeException(e);
    }
  }

}
