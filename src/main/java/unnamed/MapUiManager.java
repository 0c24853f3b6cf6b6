/*
 * Sets up and shows the map's compass, logo and attribution views from a MapOptions state. Each
 * init method marks its view initialized, takes the view from the MapView, sets visibility, then
 * gravity and margins (the user's margins or defaults from dimension resources). initLogo also
 * applies a tint, and initCompass applies north fading and an image. The set...Enabled methods
 * call the matching init lazily on the first enable, passing mapView.t0 as options, and then show
 * or hide the view. Every view step is skipped when the MapView supplies no view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrinix.genservicedesk.R;

import org.maplibre.android.maps.MapView;

public final class MapUiManager {

  public final org.maplibre.android.maps.j map;
  public final MapConfig mapConfig;
  public final float density;
  public final MapView mapView;
  /**
   * Last margins applied to the compass, stored as left, top, right, bottom; applyMargins fills
   * it, as it does logoMargins and attributionMargins.
   */
  public final int[] compassMargins = new int[] {0, 0, 0, 0};
  public final int[] logoMargins = new int[] {0, 0, 0, 0};
  public TransitionView compassView;
  public ImageView logoView;
  public final int[] attributionMargins = new int[] {0, 0, 0, 0};
  public ImageView attributionView;
  /**
   * Handed to the compass each time setCompassEnabled runs.
   */
  public double bearing;
  public boolean rotateEnabled = true;
  public boolean pitchEnabled = true;
  public boolean zoomEnabled = true;
  public boolean scrollEnabled = true;
  public boolean doubleTapEnabled = true;
  public boolean quickZoomEnabled = true;
  public boolean flingEnabled = true;

  public boolean rotateGesturesEnabled = true;
  public boolean scaleEnabled = true;
  public boolean tiltGesturesEnabled = true;
  public boolean horizontalScrollEnabled = true;
  public boolean verticalScrollEnabled = true;
  public float scaleFactor = 1.0f;

  public boolean compassFadeWhenNorth = true;

  public boolean compassInitialized = false;
  public boolean logoInitialized = false;
  public boolean attributionInitialized = false;

  public MapUiManager(org.maplibre.android.maps.j map, MapConfig mapConfig, float density, MapView mapView) {
    this.map = map;
    this.mapConfig = mapConfig;
    this.density = density;
    this.mapView = mapView;
  }

  /**
   * Copies the four margins into margins at indexes 0 to 3 and applies them to the view. margins
   * needs at least four slots, and the view's layout params must be FrameLayout.LayoutParams or
   * the cast throws ClassCastException. The start and end margins are also set, to the left and
   * right values.
   */
  public static void applyMargins(
          int left, int top, int right, int bottom, View view, int[] margins) {
    margins[0] = left;
    margins[1] = top;
    margins[2] = right;
    margins[3] = bottom;
    ViewGroup.MarginLayoutParams layoutParams =
            (FrameLayout.LayoutParams) view.getLayoutParams();
    layoutParams.setMargins(left, top, right, bottom);
    layoutParams.setMarginStart(left);
    layoutParams.setMarginEnd(right);
    view.setLayoutParams(layoutParams);
  }

  public final void initLogo(Context context, MapOptions mapMapboxState) {
    // Set before setLogoEnabled is called below, so that call sees the logo as initialized and
    // does not call initLogo again; initCompass and initAttribution follow the same order.
    logoInitialized = true;
    logoView = mapView.a();

    setLogoEnabled(mapMapboxState.logoEnabled);

    int gravity = mapMapboxState.logoGravity;

    // set gravity
    if (logoView != null) {
      FrameLayout.LayoutParams layoutParamsWatermark =
              (FrameLayout.LayoutParams) logoView.getLayoutParams();
      layoutParamsWatermark.gravity = gravity;
      logoView.setLayoutParams(layoutParamsWatermark);
    }
    // Default margins are truncated to whole pixels by the int cast. Without user margins, the
    // ninety_two_dp dimension goes on the left and four_dp on the other three sides.
    final int mapboxLogoMargin = (int)context.getResources().getDimension(R.dimen.maplibre_four_dp);
    final int mapboxLogoMarginExtra =
            (int)context.getResources().getDimension(R.dimen.maplibre_ninety_two_dp);

    // set user margins
    int[] userMarginsArray = mapMapboxState.logoMargins;
    // User margins are read as left, top, right, bottom and must have at least four entries.
    if (userMarginsArray != null) {
      if (logoView != null) {
        applyMargins(
                userMarginsArray[0],
                userMarginsArray[1],
                userMarginsArray[2],
                userMarginsArray[3],
                logoView,
                logoMargins);
      }
    } else {
      if (logoView != null) {
        applyMargins(
                mapboxLogoMarginExtra,
                mapboxLogoMargin,
                mapboxLogoMargin,
                mapboxLogoMargin,
                logoView,
                logoMargins);
      }
    }

    // set logo tint
    int logoTintColor = mapMapboxState.logoTintColor;
    // -1 asks for the theme's colorPrimary, looked up by name in the app package; if that lookup
    // throws, the maplibre_blue color resource is used.
    if (logoTintColor == -1) {
      try {
        TypedValue typedValue = new TypedValue();
        // If the attribute resolves to nothing and typedValue.data keeps its initial 0, that color
        // has zero alpha and falls to the blue tint below.
        context
                .getTheme()
                .resolveAttribute(
                        context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName()),
                        typedValue,
                        true);
        logoTintColor = typedValue.data;
      } catch (Exception e) {
        logoTintColor = context.getResources().getColor(R.color.maplibre_blue, context.getTheme());
      }
    }
    if (logoView != null) {
      // A fully transparent tint is replaced by maplibre_blue, so the logo never tints to an
      // invisible color.
      if (Color.alpha(logoTintColor) == 0) {
        int fallbackTint = logoView.getContext().getColor(R.color.maplibre_blue);
        int[] colorState = {fallbackTint, fallbackTint};
        // The pressed and default states get the same color, so the tint does not change on press.
        int[][] states = {new int[] {android.R.attr.state_pressed}, new int[] {}};
        logoView.setImageTintList(new ColorStateList(states, colorState));
      } else {
        int[][] states =
                new int[][] {new int[] {android.R.attr.state_pressed}, new int[] {}};
        int[] colorState = new int[] {logoTintColor, logoTintColor};
        ColorStateList csl =
                new ColorStateList(
                        states,
                        colorState);
        logoView.setImageTintList(csl);
      }
    }
  }

  /**
   * Follows the same steps as initLogo. The default margin is four_dp on all four sides, and the
   * fade flag and the image are applied after the margins.
   */
  public final void initCompass(MapOptions mapMapboxState, Resources resources) {
    compassInitialized = true;
    compassView = mapView.b();

    // set enabled
    setCompassEnabled(mapMapboxState.compassEnabled);

    // set gravity
    int gravity = mapMapboxState.compassGravity;
    if (compassView != null) {
      FrameLayout.LayoutParams layoutParamsWatermark =
              (FrameLayout.LayoutParams) compassView.getLayoutParams();
      layoutParamsWatermark.gravity = gravity;
      compassView.setLayoutParams(layoutParamsWatermark);
    }

    // set user margins
    int[] userMarginsArray = mapMapboxState.compassMargins;
    if (userMarginsArray != null) {
      if (compassView != null) {
        applyMargins(
                userMarginsArray[0],
                userMarginsArray[1],
                userMarginsArray[2],
                userMarginsArray[3],
                compassView,
                compassMargins);
      }
    } else {
      int mapboxCompassMargin = (int) resources.getDimension(R.dimen.maplibre_four_dp);
      if (compassView != null) {
        applyMargins(
                mapboxCompassMargin,
                mapboxCompassMargin,
                mapboxCompassMargin,
                mapboxCompassMargin,
                compassView,
                compassMargins);
      }
    }

    // set fading
    boolean compassFadeFacingNorth = mapMapboxState.compassFadeFacingNorth;
    if (compassView != null) {
      compassView.fadeWhenFacingNorth = compassFadeFacingNorth;
    }

    // set image compass
    Drawable compassDrawable = mapMapboxState.compassImage;
    // When no image is set, the library compass drawable is loaded and written back into the
    // options, so a later call reuses it.
    if (compassDrawable == null) {
      ThreadLocal cache = ResourceLoader.threadLocalCache;
      compassDrawable = resources.getDrawable(R.drawable.maplibre_compass_icon, null);
      mapMapboxState.compassImage = compassDrawable;
    }
    if (compassView != null) {
      compassView.setCompassImage(compassDrawable);
    }
  }

  /**
   * Follows the same steps as initCompass, without fading or an image.
   */
  public final void initAttribution(MapOptions mapMapboxState, Resources resources) {
    attributionInitialized = true;
    attributionView = mapView.c();

    // set enabled
    setAttributionEnabled(mapMapboxState.attributionEnabled);

    // set gravity
    int gravity = mapMapboxState.attributionGravity;

    if (attributionView != null) {
      FrameLayout.LayoutParams layoutParamsAttribution =
              (FrameLayout.LayoutParams) attributionView.getLayoutParams();
      layoutParamsAttribution.gravity = gravity;
      attributionView.setLayoutParams(layoutParamsAttribution);
    }

    // set user margins
    int[] userMarginsArray = mapMapboxState.attributionMargins;
    if (userMarginsArray != null) {
      if (attributionView != null) {
        applyMargins(
                userMarginsArray[0],
                userMarginsArray[1],
                userMarginsArray[2],
                userMarginsArray[3],
                attributionView,
                attributionMargins);
      }
    } else {
      int mapboxAttributionMargin =
              (int) resources.getDimension(R.dimen.maplibre_four_dp);
      if (attributionView != null) {
        applyMargins(
                mapboxAttributionMargin,
                mapboxAttributionMargin,
                mapboxAttributionMargin,
                mapboxAttributionMargin,
                attributionView,
                attributionMargins);
      }
    }
  }

  /**
   * Initializes only on the first enable. Disabling before any init does nothing, because logoView
   * is still null. Hiding uses GONE, so the logo takes no layout space; setAttributionEnabled
   * behaves the same way.
   */
  public final void setLogoEnabled(boolean enabled) {
    if (enabled && !logoInitialized) {
      initLogo(mapView.getContext(), mapView.t0);
    }
    if (logoView != null) {
      logoView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
  }

  public final void setCompassEnabled(boolean enabled) {
    if (enabled && !compassInitialized) {
      MapOptions mapboxState = mapView.t0;
      Resources resources = mapView.getContext().getResources();
      initCompass(mapboxState, resources);
    }
    if (compassView != null) {
      compassView.setEnabled(enabled);
      // Refreshes the compass with the stored bearing each time its enabled state is set.
      compassView.update(bearing);
    }
  }

  public final void setAttributionEnabled(boolean enabled) {
    if (enabled && !attributionInitialized) {
      MapOptions mapboxState = mapView.t0;
      Resources resources = mapView.getContext().getResources();
      initAttribution(mapboxState, resources);
    }
    if (attributionView != null) {
      attributionView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
  }
}
