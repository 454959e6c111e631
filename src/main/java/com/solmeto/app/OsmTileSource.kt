/*
 * Supplies osmdroid tile URLs by using baseUrl as a format pattern filled with x, y and zoom.
 */
package com.solmeto.app

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

class OsmTileSource(
    name: String, minZoom: Int, maxZoom: Int, tileSizePixels: Int, imageFilenameEnding: String, baseUrls: Array<String>
) : OnlineTileSourceBase(name, minZoom, maxZoom, tileSizePixels, imageFilenameEnding, baseUrls) {
    override fun getTileURLString(pMapTileIndex: Long): String {
        // The arguments go in x, y, zoom order; for example, "%d/%d/%d.png" with x=3, y=5, zoom=4
        // gives "3/5/4.png".
        return String.format(baseUrl, MapTileIndex.getX(pMapTileIndex), MapTileIndex.getY(pMapTileIndex), MapTileIndex.getZoom(pMapTileIndex))
    }
}
