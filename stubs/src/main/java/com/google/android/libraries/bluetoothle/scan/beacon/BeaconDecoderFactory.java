// Stand-in for the Bluetooth LE beacon library's decoder factory, which this machine lacks: the
// app only creates one, so it holds no decoders.
package com.google.android.libraries.bluetoothle.scan.beacon;

public class BeaconDecoderFactory {

  public BeaconDecoderFactory() {}
}
