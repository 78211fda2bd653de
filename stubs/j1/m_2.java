// Stand-in for the supplier lambdas of media3's ExoPlayer.Builder: get() answers the value.
package j1;

public final class m_2 {
    private final Object value;

    public m_2(int kind, Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
