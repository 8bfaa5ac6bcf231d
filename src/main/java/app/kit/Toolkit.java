package app.kit;

/**
 * The helper QrCodeUtil keeps for its encoding; it is only ever created there.
 */
public class Toolkit {
}
