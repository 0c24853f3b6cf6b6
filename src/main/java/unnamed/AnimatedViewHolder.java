/*
 * Holds one RecyclerView row's views, each looked up once by id from the row view passed to the
 * constructor, so binding code can reach them without searching again. It also carries a show and
 * a hide animator and a CompositeDisposable for the row's own subscriptions.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

public final class AnimatedViewHolder extends RecyclerView.ViewHolder {

    public final View myView;
    public final TextView titleDate;
    public final ImageView thumbnail;
    public final TextView description;
    public final TextView title;
    public final Button btnCamera;
    public final Button btnLines;
    public final Button btnDelete;
    public final Button btnTransition;
    public final TextView time;
    /**
     * The two animators are not final and are not set here, so they stay null until other code
     * assigns them.
     */
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /**
     * Disposables added here can be disposed or cleared together in one call.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable state = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public AnimatedViewHolder(View view) {
        super(view);
        // myView stays a plain View while every other field is cast, so an id bound to a different
        // widget type fails here with ClassCastException; an id absent from the layout leaves its
        // field null.
        this.myView = view.findViewById(R.id.myView);
        this.titleDate = (TextView) view.findViewById(R.id.titleDate);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.description = (TextView) view.findViewById(R.id.description);
        this.title = (TextView) view.findViewById(R.id.title);
        this.btnCamera = (Button) view.findViewById(R.id.btnCamera);
        this.btnLines = (Button) view.findViewById(R.id.btnLines);
        this.btnDelete = (Button) view.findViewById(R.id.btnDelete);
        this.btnTransition = (Button) view.findViewById(R.id.btnTransition);
        this.time = (TextView) view.findViewById(R.id.time);
    }
}
