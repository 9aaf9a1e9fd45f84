/*
 * Subclasses the support FileProvider unchanged, giving the library its own provider class.
 */
package mk.download.versionupdate;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
