package config.transform;

/**
 * Transformer type referenced by ConfigBinding.
 */
public interface ConfigTransformer {
}
