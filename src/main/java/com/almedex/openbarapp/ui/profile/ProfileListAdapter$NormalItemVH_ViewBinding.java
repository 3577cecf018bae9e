/*
 * Fills a NormalItemVH's text, divider and icon fields from its row view. It also resolves
 * colorPrimary into lipstickColor using the row's own context, so the colour follows that
 * context's resources. unbind clears the three view fields and throws on a second call.
 * lipstickColor is a plain int and stays set after unbind.
 */
package com.almedex.openbarapp.ui.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class ProfileListAdapter$NormalItemVH_ViewBinding implements Unbinder {
    private ProfileListAdapter.NormalItemVH target;

    public ProfileListAdapter$NormalItemVH_ViewBinding(ProfileListAdapter.NormalItemVH target, View source) {
        this.target = target;

        target.profileActionTextView = Utils.findRequiredViewAsType(source, R.id.profileActionTextView, "field 'profileActionTextView'", TextView.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottomLine, "field 'bottomLine'", LinearLayout.class);
        target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.ivItemIcon, "field 'ivItemIcon'", ImageView.class);

        Context context = source.getContext();
        // ContextCompat.getColor also works on API levels below 23, where Context.getColor does
        // not exist.
        target.lipstickColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        ProfileListAdapter.NormalItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileActionTextView = null;
        target.bottomLine = null;
        target.ivItemIcon = null;
    }
}
