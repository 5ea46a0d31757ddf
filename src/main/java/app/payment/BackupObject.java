/*
 * Parse object subclass mapped to the server-side class "Backup"; it adds no behaviour of its own.
 */
package app.payment;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Backup")
public final class BackupObject extends ParseObject {}
