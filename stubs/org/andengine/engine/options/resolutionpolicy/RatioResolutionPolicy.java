// Stand-in for AndEngine's RatioResolutionPolicy; the stand-in draws nothing, so it keeps no size.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
