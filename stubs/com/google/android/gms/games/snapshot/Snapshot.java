package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a Play Games saved game (snapshot), which no registry serves. The saved-games
 * stand-in never opens one.
 */
public class Snapshot {
    final SnapshotContents contents = new SnapshotContents();
    final SnapshotMetadata metadata = new SnapshotMetadata();

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    /**
     * The saved bytes.
     */
    public static class SnapshotContents {
        byte[] bytes = new byte[0];

        public byte[] readFully() {
            return bytes;
        }

        public void writeBytes(byte[] data) {
            bytes = data;
        }
    }

    public static class SnapshotMetadata {
        public String getCoverImageUrl() {
            return null;
        }
    }
}
