/*
 * A Parcelable snapshot of a back-stack transaction record, so the record can be saved and rebuilt
 * through a Parcel. The record constructor flattens each op into five ints in ops, plus matching
 * per-op entries in fragmentWhos, currentMaxStates and oldMaxStates. writeToParcel and the Parcel
 * constructor read and write the same fields in the same order, and CREATOR uses that constructor
 * to rebuild instances.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class BackStackState implements Parcelable {
    /**
     * Five ints per op, in this order: cmd, enterAnim, exitAnim, popEnterAnim, popExitAnim. Op i
     * starts at index 5*i, so with two ops the array has length 10 and the second op's cmd sits at
     * index 5.
     */
    public final int[] ops;
    /**
     * One mWho per op, at the op's own index; null where the op has no fragment.
     */
    public final ArrayList<String> fragmentWhos;
    /**
     * The ordinal of each op's state value, stored at the op's index so the enum can be rebuilt
     * from its position.
     */
    public final int[] currentMaxStates;
    public final int[] oldMaxStates;
    public final int transition;
    public final int transitionStyle;
    public final String name;
    public final int index;
    public final int breadCrumbTitleRes;
    public final CharSequence breadCrumbTitle;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbShortTitle;
    public final ArrayList<String> sharedElementSourceNames;
    public final ArrayList<String> sharedElementTargetNames;
    public final boolean reorderingAllowed;

    public BackStackState(TransactionRecord transactionRecord) {
        int count = transactionRecord.ops.size();
        // The array is sized before the back-stack check, so a record that is not on the back
        // stack still throws IllegalStateException and no object is built.
        this.ops = new int[(count * 5)];
        if (!transactionRecord.addToBackStack) {
            throw new IllegalStateException("Not on back stack");
        }
        this.fragmentWhos = new ArrayList<>(count);
        this.currentMaxStates = new int[count];
        this.oldMaxStates = new int[count];
        int opIndex = 0;
        // Each pass writes opIndex through opIndex+4 and then moves opIndex forward by five. For
        // example, op 0 fills indices 0 to 4 and op 1 fills indices 5 to 9.
        for (int i = 0; i < count; i++) {
            TransactionOps.Op op = transactionRecord.ops.get(i);
            int opIndex2 = opIndex + 1;
            this.ops[opIndex] = op.cmd;
            Fragment fragment = op.fragment;
            this.fragmentWhos.add(fragment != null ? fragment.mWho : null);
            int[] iArr = this.ops;
            int opIndex3 = opIndex2 + 1;
            iArr[opIndex2] = op.enterAnim;
            int opIndex4 = opIndex3 + 1;
            iArr[opIndex3] = op.exitAnim;
            int opIndex5 = opIndex4 + 1;
            iArr[opIndex4] = op.popEnterAnim;
            iArr[opIndex5] = op.popExitAnim;
            this.currentMaxStates[i] = op.currentMaxState.ordinal();
            this.oldMaxStates[i] = op.oldMaxState.ordinal();
            opIndex = opIndex5 + 1;
        }
        this.transition = transactionRecord.transition;
        this.transitionStyle = transactionRecord.transitionStyle;
        this.name = transactionRecord.name;
        this.index = transactionRecord.index;
        this.breadCrumbTitleRes = transactionRecord.breadCrumbTitleRes;
        this.breadCrumbTitle = transactionRecord.breadCrumbTitle;
        this.breadCrumbShortTitleRes = transactionRecord.breadCrumbShortTitleRes;
        this.breadCrumbShortTitle = transactionRecord.breadCrumbShortTitle;
        // The shared-element lists are kept as references to the record's lists, with no copy made
        // here.
        this.sharedElementSourceNames = transactionRecord.sharedElementSourceNames;
        this.sharedElementTargetNames = transactionRecord.sharedElementTargetNames;
        this.reorderingAllowed = transactionRecord.reorderingAllowed;
    }

    @Override 
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the read order in the Parcel constructor exactly; changing
        // one without the other misreads every later field.
        parcel.writeIntArray(this.ops);
        parcel.writeStringList(this.fragmentWhos);
        parcel.writeIntArray(this.currentMaxStates);
        parcel.writeIntArray(this.oldMaxStates);
        parcel.writeInt(this.transition);
        parcel.writeInt(this.transitionStyle);
        parcel.writeString(this.name);
        parcel.writeInt(this.index);
        parcel.writeInt(this.breadCrumbTitleRes);
        // TextUtils.writeToParcel writes a CharSequence together with its styling, and
        // CHAR_SEQUENCE_CREATOR reads it back.
        TextUtils.writeToParcel(this.breadCrumbTitle, parcel, 0);
        parcel.writeInt(this.breadCrumbShortTitleRes);
        TextUtils.writeToParcel(this.breadCrumbShortTitle, parcel, 0);
        parcel.writeStringList(this.sharedElementSourceNames);
        parcel.writeStringList(this.sharedElementTargetNames);
        // The boolean is written as 1 or 0 and read back as "not zero".
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }

    public BackStackState(Parcel parcel) {
        this.ops = parcel.createIntArray();
        this.fragmentWhos = parcel.createStringArrayList();
        this.currentMaxStates = parcel.createIntArray();
        this.oldMaxStates = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.transitionStyle = parcel.readInt();
        this.name = parcel.readString();
        this.index = parcel.readInt();
        this.breadCrumbTitleRes = parcel.readInt();
        this.breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.breadCrumbShortTitleRes = parcel.readInt();
        this.breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.sharedElementSourceNames = parcel.createStringArrayList();
        this.sharedElementTargetNames = parcel.createStringArrayList();
        this.reorderingAllowed = parcel.readInt() != 0;
    }

    @Override 
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<BackStackState> CREATOR = new Parcelable.Creator<BackStackState>() {
        @Override 
        public BackStackState createFromParcel(Parcel parcel) {
            return new BackStackState(parcel);
        }

        @Override 
        public BackStackState[] newArray(int i) {
            return new BackStackState[i];
        }
    };
}
