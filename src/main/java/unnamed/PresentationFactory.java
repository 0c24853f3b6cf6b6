package unnamed;

import android.content.Context;
import android.view.Display;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 * Makes the presentation of a secondary display the first time its display deck is shown
 * (TaskRunnable2 kind 3, through DisplayUtils.activeDisplays.computeIfAbsent): shows it and marks
 * created, so the caller starts the deck's refresh schedule only once.
 */
public final class PresentationFactory implements Function<String, MoviePresentation> {
    public final AtomicBoolean created;
    public final Context context;
    public final Display display;
    public final byte kind;

    public PresentationFactory(AtomicBoolean created, Context context, Display display, byte kind) {
        this.created = created;
        this.context = context;
        this.display = display;
        this.kind = kind;
    }

    @Override
    public MoviePresentation apply(String key) {
        MoviePresentation presentation = new MoviePresentation(context, display);
        presentation.show();
        created.set(true);
        return presentation;
    }
}
