package t.tc.mtm.slky.cegcp.dialogs;

public class ScreenStateHolder implements ScreenState {

    public final nm4<State> stateSource = new nm4<>();
    public final fk6<State.Success> stateSubject = fk6.t();

    /**
     * The initial state goes through setState, so it reaches both stateSource and, when it is
     * Success or Failure, stateSubject.
     */
    public ScreenStateHolder() {
        setState(initialState);
    }

    /**
     * Every state goes to stateSource. Only Success and Failure reach stateSubject; all other
     * state types are skipped.
     */
    public void setState(State state) {
        stateSource.n(state);
        if (state instanceof State.Success) {
            stateSubject.p((State.Success) state);
        } else if (state instanceof State.Failure) {
            stateSubject.q(((State.Failure) state).getError());
        }
    }
}
