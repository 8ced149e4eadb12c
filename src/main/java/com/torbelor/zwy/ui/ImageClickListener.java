/*
 * Click handler that opens an image in a dialog. A non-null URL takes priority and goes to
 * showImageDialog. Otherwise a resource id plus a type selects one of two resource dialogs. The
 * shown constructor sets only the URL.
 */
package com.torbelor.zwy.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.zwy.view.DialogHelper;

public class ImageClickListener
        implements View.OnClickListener
{
    private Context context;
    private Integer imageResId;
    private String imageUrl;
    private Integer imageType;

    public ImageClickListener(Context paramContext, String paramString)
    {
        this.context = paramContext;
        this.imageUrl = paramString;
    }

    public void onClick(View paramView)
    {
        // A URL of any value, even an empty one, wins over the resource fields.
        if (this.imageUrl != null)
        {
            DialogHelper.showImageDialog(this.context, this.imageUrl);
        }
        else if ((this.imageResId != null) && (this.imageType != null))
        {
            // Type 0 passes the resource id straight to the dialog helper, while type 1 wraps it
            // in a fresh ImageView; any other type, or a missing id or type, makes the click do
            // nothing.
            if (this.imageType.intValue() == 0)
            {
                DialogHelper.showResourceDialog(this.context, true, this.imageResId.intValue());
            }
            else if (this.imageType.intValue() == 1)
            {
                ImageView localImageView = new ImageView(this.context);
                localImageView.setImageResource(this.imageResId.intValue());
                DialogHelper.showViewDialog(this.context, true, localImageView);
            }
        }
    }
}
