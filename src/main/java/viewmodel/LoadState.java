/*
 * Three-way load status; getStates returns a fresh array of all three.
 */
package viewmodel;

public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING;

    LoadState() {
    }

    public static final LoadState[] getStates() {
        return new LoadState[]{SUCCESS, ERROR, LOADING};
    }
}
