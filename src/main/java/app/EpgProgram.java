/*
 * Immutable record of one guide entry: a program's start and end in epoch milliseconds, the
 * channel id it belongs to, its title and a text field.
 */
package app;

/** One program of the EPG cache; times in epoch milliseconds. */
public final class EpgProgram {
    public final long start;
    public final long end;
    public final String channelId;
    public final String title;
    public final String text;

    public EpgProgram(long start, long end, String channelId, String title, String text) {
        this.start = start;
        this.end = end;
        this.channelId = channelId;
        this.title = title;
        this.text = text;
    }
}
