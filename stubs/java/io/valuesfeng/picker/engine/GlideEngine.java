/*
 * Stand-in for the image picker's GlideEngine (io.valuesfeng.picker.engine), which Maven Central
 * does not serve: only passed to Picker.setEngine; the system chooser draws its own thumbnails.
 */
package io.valuesfeng.picker.engine;

public class GlideEngine {
}
