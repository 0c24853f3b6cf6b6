package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/** A row of R.layout.theme_card: the theme preview image (set when ThemeLoader has drawn it), number, description and edit/delete buttons. */
public final class ThemeViewHolder extends RecyclerView.ViewHolder
{
    public ImageView imageView;
    public TextView numberView;
    public TextView descriptionView;
    public Button editButton;
    public Button deleteButton;

    public ThemeViewHolder(View view)
    {
        super(view);
        imageView = view.findViewById(R.id.imgPreview);
        numberView = view.findViewById(R.id.txtNumber);
        descriptionView = view.findViewById(R.id.txtBody);
        editButton = view.findViewById(R.id.btnEdit);
        deleteButton = view.findViewById(R.id.btnDelete);
    }
}
