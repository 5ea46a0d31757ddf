package app.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Stands in for androidx.core's ContentInfoCompat (core 1.5+; the core 1.3.0 on the class path has
 * none): content offered to a view, i.e. the clip, its source, a link URI and extras.
 */
public final class ContentInfoCompat {
    /**
     * The fields are public, and linkUri and extras stay writable after build(). androidx exposes
     * them only through getters.
     */
    public final ClipData clip;
    public final int source;
    public Uri linkUri;
    public Bundle extras;

    ContentInfoCompat(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    /** The platform form (API 31+). */
    public ContentInfo toContentInfo() {
        // A new ContentInfo is built on each call. androidx instead returns the instance its API
        // 31 builder made.
        return new ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }

    public interface BuilderCompat {
        void setLinkUri(Uri uri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    public static class BuilderCompatImpl implements BuilderCompat {
        final ContentInfoCompat info;

        public BuilderCompatImpl(ClipData clip, int source) {
            info = new ContentInfoCompat(clip, source);
        }

        @Override
        public void setLinkUri(Uri uri) {
            info.linkUri = uri;
        }

        @Override
        public void setExtras(Bundle extras) {
            info.extras = extras;
        }

        @Override
        public ContentInfoCompat build() {
            // This returns the one instance the builder edits, so later setters change it.
            // androidx builds a new object on each build().
            return info;
        }
    }

    /** API 31+: the same values, handed to the platform by InputContentCompat. */
    public static final class BuilderCompat31Impl extends BuilderCompatImpl {
        /**
         * This stores the values exactly as BuilderCompatImpl does. The androidx class wraps a
         * platform ContentInfo.Builder instead.
         */
        public BuilderCompat31Impl(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
