/*
 * Binds the activity_notes layout, exposing two buttons and an EditText under a RelativeLayout
 * root. inflate creates the tree, and bind checks the three IDs in sequence, returning a binding
 * only when every one is found. The root is reached only through getRoot and has no public alias
 * field.
 */
package gaurav.lookup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gaurav.lookup.R;

public final class ActivityNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button CancelNote;

  @NonNull
  public final Button SaveNote;

  @NonNull
  public final EditText noteEditText;

  private ActivityNotesBinding(@NonNull RelativeLayout rootView, @NonNull Button CancelNote,
      @NonNull Button SaveNote, @NonNull EditText noteEditText) {
    this.rootView = rootView;
    this.CancelNote = CancelNote;
    this.SaveNote = SaveNote;
    this.noteEditText = noteEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters during inflation. The actual attach happens
    // only through addView when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The root is cast only when the binding is built. A root of another type therefore throws
    // ClassCastException only after all three children were found.
    missingId: {
      // Lookups run in the order CancelNote, SaveNote, noteEditText. If both buttons are absent,
      // only CancelNote is named.
      id = R.id.CancelNote;
      Button CancelNote = ViewBindings.findChildViewById(rootView, id);
      if (CancelNote == null) {
        break missingId;
      }

      id = R.id.SaveNote;
      Button SaveNote = ViewBindings.findChildViewById(rootView, id);
      if (SaveNote == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      return new ActivityNotesBinding((RelativeLayout) rootView, CancelNote, SaveNote,
          noteEditText);
    }
    // id still holds the last ID tried, and getResourceName converts it to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
