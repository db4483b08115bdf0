/*
 * Binds the recyclerview_item_dictionary_plugin layout to six typed child views: the dict_desc and
 * dict_heading TextViews, the dict_logo ImageView, the download_dict_btn ImageButton with its
 * download_dict_message TextView, and the infoLinearLayout LinearLayout. inflate builds the tree
 * from the layout resource and hands the root to bind. bind finds each view by id below the
 * RelativeLayout root and either returns a binding holding all of them or throws, naming the first
 * missing id. Fields are final and set once in the private constructor, so a binding keeps
 * referring to the views of the one row it was built from.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class RecyclerviewItemDictionaryPluginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dictDesc;

  @NonNull
  public final TextView dictHeading;

  @NonNull
  public final ImageView dictLogo;

  @NonNull
  public final ImageButton downloadDictBtn;

  @NonNull
  public final TextView downloadDictMessage;

  @NonNull
  public final LinearLayout infoLinearLayout;

  private RecyclerviewItemDictionaryPluginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dictDesc, @NonNull TextView dictHeading, @NonNull ImageView dictLogo,
      @NonNull ImageButton downloadDictBtn, @NonNull TextView downloadDictMessage,
      @NonNull LinearLayout infoLinearLayout) {
    this.rootView = rootView;
    this.dictDesc = dictDesc;
    this.dictHeading = dictHeading;
    this.dictLogo = dictLogo;
    this.downloadDictBtn = downloadDictBtn;
    this.downloadDictMessage = downloadDictMessage;
    this.infoLinearLayout = infoLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemDictionaryPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemDictionaryPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false; the view is added below instead, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_item_dictionary_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemDictionaryPluginBinding bind(@NonNull View rootView) {
    // Keep the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups follow the order below. If download_dict_btn and infoLinearLayout were both absent,
    // id would hold R.id.download_dict_btn when the block exits, and only that name would reach
    // the message.
    missingId: {
      id = R.id.dict_desc;
      TextView dictDesc = ViewBindings.findChildViewById(rootView, id);
      if (dictDesc == null) {
        break missingId;
      }

      id = R.id.dict_heading;
      TextView dictHeading = ViewBindings.findChildViewById(rootView, id);
      if (dictHeading == null) {
        break missingId;
      }

      id = R.id.dict_logo;
      ImageView dictLogo = ViewBindings.findChildViewById(rootView, id);
      if (dictLogo == null) {
        break missingId;
      }

      id = R.id.download_dict_btn;
      ImageButton downloadDictBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadDictBtn == null) {
        break missingId;
      }

      id = R.id.download_dict_message;
      TextView downloadDictMessage = ViewBindings.findChildViewById(rootView, id);
      if (downloadDictMessage == null) {
        break missingId;
      }

      id = R.id.infoLinearLayout;
      // findChildViewById returns a generic type, so a view with this id but another class throws
      // ClassCastException here rather than giving null.
      LinearLayout infoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLinearLayout == null) {
        break missingId;
      }

      return new RecyclerviewItemDictionaryPluginBinding((RelativeLayout) rootView, dictDesc,
          dictHeading, dictLogo, downloadDictBtn, downloadDictMessage, infoLinearLayout);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
