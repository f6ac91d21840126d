// Stand-in for the engine's product helper (which client product and vendor this build is signed in
// as): the callers only check that there is one.
package com.belrozo.videobox.ptapp;

public class ZoomProductHelper {
}
