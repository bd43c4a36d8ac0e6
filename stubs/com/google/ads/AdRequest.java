// Stand-in for the ad SDK's AdRequest, which is not here: a request that asks for nothing.
package com.google.ads;

public class AdRequest {
}
