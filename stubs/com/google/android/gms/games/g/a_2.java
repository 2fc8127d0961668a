package com.google.android.gms.games.g;

/**
 * Stand-in for a Play Games saved game (snapshot), which no registry serves: b() its contents,
 * a() its metadata. The saved-games stand-in never opens one.
 */
public class a_2 {
    final Contents contents = new Contents();
    final Metadata metadata = new Metadata();

    public Contents b() {
        return contents;
    }

    public Metadata a() {
        return metadata;
    }

    /**
     * The saved bytes: d() reads them, a(bytes) writes them.
     */
    public static class Contents {
        byte[] bytes = new byte[0];

        public byte[] d() {
            return bytes;
        }

        public void a(byte[] data) {
            bytes = data;
        }
    }

    public static class Metadata {
        public String getCoverImageUrl() {
            return null;
        }
    }
}
