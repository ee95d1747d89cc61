// Stands in for TakePhoto's CompressConfig; the app only declares a field of this type.
package org.devio.takephoto.compress;

public class CompressConfig {
}
