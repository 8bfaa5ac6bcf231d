/*
 * Adds File helpers for deleting, sizing, listing, moving and renaming, mostly handing the work to
 * FileUtils. listFiles can walk subdirectories and then filter the result, and moveTo copies
 * before it optionally deletes the source.
 */
package app.ui.ext

import app.utils.FileUtils
import java.io.File

/**
 * Delete directory
 * @param delChilds delete all child directory and file
 */
fun File.deleteDir(delChilds: Boolean): Boolean {
    // A missing path counts as already deleted, an existing regular file returns false untouched,
    // and without delChilds File.delete() succeeds only on an empty directory.
    if (!exists()) return true
    if (!isDirectory) return false
    return if (delChilds) {
        deleteFile()
    } else {
        delete()
    }
}

fun File.deleteFile(): Boolean {
    return FileUtils.delete(this)
}

fun File.formatSize(): String {
    val size = FileUtils.getSize(this)
    return size
}

fun File.totalSize(): Long {
    return FileUtils.getTotalSize(this)
}

/**
 * 获取文件或文件夹
 * @param deep 是否深度获取
 * @param filter 文件过滤器
 */
@Suppress("UNCHECKED_CAST")
fun File.listFiles(deep: Boolean, filter: ((file: File) -> Boolean)?): Array<File> {
    var fileArray: Array<File>? = if (!deep) {
        // The platform returns null for a path that is not a directory, which becomes an empty
        // array here.
        listFiles() ?: emptyArray()
    } else {
        val fileList = FileUtils.listFilesInDir(this, deep)
        fileList.toTypedArray()
    }
    if (filter != null) {
        var _fileArray = emptyArray<File>()
        for (i in fileArray!!.indices) {
            val element = fileArray[i]
            if (filter(element)) {
                _fileArray = _fileArray.plus(element) as Array<File>
            }
        }
        fileArray = _fileArray
    }
    return fileArray!!
}

fun File.moveTo(
    destFile: File,
    overwrite: Boolean = true,
    keepSrc: Boolean = true
): Boolean {
    // copyRecursively throws when a target exists and overwrite is false, so the source is deleted
    // only after a copy that finished; the result of deleteRecursively is not part of the returned
    // value.
    val res = copyRecursively(destFile, overwrite)
    if (!keepSrc) {
        deleteRecursively()
    }
    return res
}

/**
 * 文件重命名
 */
fun File.rename(newFile: File): Boolean {
    // An existing target is refused rather than replaced; otherwise the File.renameTo result is
    // returned, which can be false, for example across file systems.
    return if (newFile.exists()) false else renameTo(newFile)
}
