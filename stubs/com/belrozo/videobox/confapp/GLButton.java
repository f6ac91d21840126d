// Stand-in for the native meeting engine (GLButton): a picture layer that takes taps (GLImage's
// touch handling); it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

public class GLButton extends GLImage {
}
