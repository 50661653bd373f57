// Plain stand-in for the host class net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

/** A baked model part; no geometry, only the layer it was baked from. */
public record ModelPart(ModelLayerLocation layer) {
}
