package app.domains.v3;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The domains screen. Only its class name is used (FragmentLaunchAction lets the age gate run in
 * front of it); nothing in the tree starts it.
 */
public class DomainActivity extends ZMActivity {
}
