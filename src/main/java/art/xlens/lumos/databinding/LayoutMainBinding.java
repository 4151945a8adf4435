/*
 * Binds R.layout.layout_main by looking up twelve views below its RelativeLayout root and keeping
 * them in final fields. Both inflate overloads create the tree and pass it to bind. bind tries the
 * ids in a fixed order, stops at the first one not found and throws with its resource name; the
 * binding is built only when all twelve are found. The four tab containers and their four labels
 * are separate fields, each found on its own.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * Holds the views of R.layout.layout_main that MainActivity uses: the debug entry, the loading indicator, the bottom
 * bar, the topic, home, me and mixer tabs, their labels, and the hidden log switch.
 */
public final class LayoutMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so whatever view type carries debug_entry in the layout binds without
   * a cast.
   */
  @NonNull
  public final View debugEntry;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout menuTopic;

  @NonNull
  public final RelativeLayout menuHome;

  @NonNull
  public final RelativeLayout menuMe;

  @NonNull
  public final RelativeLayout menuMixer;

  @NonNull
  public final TextView menuTopicText;

  @NonNull
  public final TextView menuHomeText;

  @NonNull
  public final TextView menuMeText;

  @NonNull
  public final TextView menuMixerText;

  /**
   * Plain View here, while ActivityDebugBinding types its log_switch as Switch; each lookup
   * searches only its own layout's tree.
   */
  @NonNull
  public final View logSwitch;

  private LayoutMainBinding(@NonNull RelativeLayout rootView,
      @NonNull View debugEntry,
      @NonNull ProgressBar loading,
      @NonNull LinearLayout bottomBar,
      @NonNull RelativeLayout menuTopic,
      @NonNull RelativeLayout menuHome,
      @NonNull RelativeLayout menuMe,
      @NonNull RelativeLayout menuMixer,
      @NonNull TextView menuTopicText,
      @NonNull TextView menuHomeText,
      @NonNull TextView menuMeText,
      @NonNull TextView menuMixerText,
      @NonNull View logSwitch) {
    this.rootView = rootView;
    this.debugEntry = debugEntry;
    this.loading = loading;
    this.bottomBar = bottomBar;
    this.menuTopic = menuTopic;
    this.menuHome = menuHome;
    this.menuMe = menuMe;
    this.menuMixer = menuMixer;
    this.menuTopicText = menuTopicText;
    this.menuHomeText = menuHomeText;
    this.menuMeText = menuMeText;
    this.menuMixerText = menuMixerText;
    this.logSwitch = logSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when attachToParent is true, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.debug_entry;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      View debugEntry = ViewBindings.findChildViewById(rootView, id);
      if (debugEntry == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several views are missing:
      // the earliest wins, so menu_topic is named before menu_home.
      id = R.id.menu_topic;
      RelativeLayout menuTopic = ViewBindings.findChildViewById(rootView, id);
      if (menuTopic == null) {
        break missingId;
      }

      id = R.id.menu_home;
      RelativeLayout menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.menu_me;
      RelativeLayout menuMe = ViewBindings.findChildViewById(rootView, id);
      if (menuMe == null) {
        break missingId;
      }

      id = R.id.menu_mixer;
      RelativeLayout menuMixer = ViewBindings.findChildViewById(rootView, id);
      if (menuMixer == null) {
        break missingId;
      }

      // Labels are looked up from the root, not from inside their tab, so a label placed outside
      // its tab still binds.
      id = R.id.menu_topic_text;
      TextView menuTopicText = ViewBindings.findChildViewById(rootView, id);
      if (menuTopicText == null) {
        break missingId;
      }

      id = R.id.menu_home_text;
      TextView menuHomeText = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeText == null) {
        break missingId;
      }

      id = R.id.menu_me_text;
      TextView menuMeText = ViewBindings.findChildViewById(rootView, id);
      if (menuMeText == null) {
        break missingId;
      }

      id = R.id.menu_mixer_text;
      TextView menuMixerText = ViewBindings.findChildViewById(rootView, id);
      if (menuMixerText == null) {
        break missingId;
      }

      // Last lookup; if only log_switch is missing, the exception names it after the eleven
      // earlier lookups succeeded.
      id = R.id.log_switch;
      View logSwitch = ViewBindings.findChildViewById(rootView, id);
      if (logSwitch == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, else a ClassCastException is thrown
      // instead of the missing-view message.
      return new LayoutMainBinding((RelativeLayout) rootView, debugEntry, loading, bottomBar, menuTopic, menuHome, menuMe, menuMixer, menuTopicText, menuHomeText, menuMeText, menuMixerText, logSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package:id/name form of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
