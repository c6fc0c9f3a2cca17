/*
 * Keeps one context and a mutable, ordered list of intents. iterator hands out the live ArrayList
 * iterator, so removing through it changes intents. The nested interface lets an object supply its
 * parent activity intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

// 인텐트 목록과 컨텍스트를 보관하고 인텐트를 순회할 수 있게 하는 클래스
public final class IntentStackBuilder implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public IntentStackBuilder(Context context) {
        this.context = context;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }

    public interface SupportParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
