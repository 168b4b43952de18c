/*
 * Holds int identifiers for drawable resources as static final fields and has no methods.
 */
package app.res.drawable;

public final class Drawables {
  /**
   * Blank final set in the static block below, so it is not a compile-time constant: other classes
   * read this field at run time instead of copying its value in when compiled.
   */
  public final static int abc_vector_test;

  /**
   * The notification entries take consecutive values, rising by one in the order listed.
   */
  public final static int notification_action_background = 2131165532;

  public final static int notification_bg = 2131165533;

  public final static int notification_bg_low = 2131165534;

  public final static int notification_bg_low_normal = 2131165535;

  public final static int notification_bg_low_pressed = 2131165536;

  public final static int notification_bg_normal = 2131165537;

  public final static int notification_bg_normal_pressed = 2131165538;

  public final static int notification_icon_background = 2131165539;

  public final static int notification_template_icon_bg = 2131165540;

  public final static int notification_template_icon_low_bg = 2131165541;

  public final static int notification_tile_bg = 2131165542;

  public final static int notify_panel_notification_icon_bg = 2131165543;

  static {
    abc_vector_test = 2131165285;
  }
}
