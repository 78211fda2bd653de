package b7;

import app.EpgProgram;

import java.util.Comparator;

/** Orders EPG programs by start time. */
public final class h_2 implements Comparator<EpgProgram> {
    public h_2(int kind) {
    }

    @Override
    public int compare(EpgProgram first, EpgProgram second) {
        return Long.compare(first.start, second.start);
    }
}
