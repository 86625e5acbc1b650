package app.command;

/** Test-mode command (debug page UC-005): clear the saved guest names. */
public final class ClearGuestNames implements Command {

    public static final ClearGuestNames instance = new ClearGuestNames();

    private ClearGuestNames() {
    }

    @Override
    public String toString() {
        return "ClearGuestNames";
    }
}
