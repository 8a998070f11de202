// Stand-in for the emoji font engine: loading state, the init callbacks waiting for loading, and
// text processing that marks each emoji with a span.
package emoji;

import android.text.Spannable;
import android.text.Spanned;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiManager {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;

    public interface InitCallback {
        void onInitialized();
    }

    /** The span that marks an emoji. */
    public static final class EmojiSpan {
    }

    private static final EmojiManager INSTANCE = new EmojiManager();

    public final ReentrantReadWriteLock initLock = new ReentrantReadWriteLock();
    public final List<InitCallback> initCallbacks = new ArrayList<>();
    private int loadState = LOAD_STATE_LOADING;

    public static EmojiManager get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return loadState;
    }

    /** Runs the callback now when loading has succeeded, else once it does. */
    public void registerInitCallback(InitCallback callback) {
        initLock.writeLock().lock();
        try {
            if (loadState != LOAD_STATE_SUCCEEDED) {
                initCallbacks.add(callback);
                return;
            }
        } finally {
            initLock.writeLock().unlock();
        }
        callback.onInitialized();
    }

    /** Marks loading as succeeded and runs the callbacks that were waiting for it. */
    public void load() {
        List<InitCallback> pending;
        initLock.writeLock().lock();
        try {
            loadState = LOAD_STATE_SUCCEEDED;
            pending = new ArrayList<>(initCallbacks);
            initCallbacks.clear();
        } finally {
            initLock.writeLock().unlock();
        }
        for (InitCallback callback : pending) {
            callback.onInitialized();
        }
    }

    /** Marks every emoji in the text that has no span yet. */
    public void process(Spannable text) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int end = i + Character.charCount(codePoint);
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL && Character.isSupplementaryCodePoint(codePoint)
                    && text.getSpans(i, end, EmojiSpan.class).length == 0) {
                text.setSpan(new EmojiSpan(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
    }
}
