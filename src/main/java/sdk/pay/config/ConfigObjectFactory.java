package sdk.pay.config;

/**
 * Object factory type referenced by ConfigBinding (its default, "no custom factory").
 */
public interface ConfigObjectFactory {
}
