/*
 * Gives typed access to the row layout item_audio_track, whose root is a single TextView: inflate
 * creates the row and optionally adds it to the parent, and bind checks and casts an existing
 * view.
 */
package valvovia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of item_audio_track.xml, as the generator writes it. */
public final class AudioTrackItemBinding implements ViewBinding {
    public final TextView root;

    private AudioTrackItemBinding(TextView root) {
        this.root = root;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static AudioTrackItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row itself is returned; attaching happens on the next line.
        View root = inflater.inflate(R.layout.item_audio_track, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AudioTrackItemBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        return new AudioTrackItemBinding((TextView) rootView);
    }
}
