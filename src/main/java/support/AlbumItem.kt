package support

/**
 * One album in the image album dialog: its cover image, name, remark (e.g. the image count) and
 * whether it is the one chosen.
 */
class AlbumItem(
    val imagePath: String,
    val albumName: String,
    val remark: String,
    var selected: Boolean = false
)
