package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

public final class TrackSelectionViewHolder extends BaseViewHolder {
    public final View checkView;
    public final TextView textView;

    public TrackSelectionViewHolder(View view) {
        super(view);
        // Both views are looked up once; either is null if the layout lacks that id.
        textView = view.findViewById(R.id.exo_text);
        checkView = view.findViewById(R.id.exo_check);
    }
}
