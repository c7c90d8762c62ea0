/*
 * Stand-in for the image picker's GlideEngine (io.valuesfeng.picker.engine), which Maven Central
 * does not serve: only passed to Picker.setEngine, which does not use it.
 */
package io.valuesfeng.picker.engine;

public class GlideEngine {
}
