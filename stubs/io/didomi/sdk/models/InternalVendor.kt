// Stand-in for the consent SDK's vendor model (io.didomi.sdk.models.InternalVendor).
package io.didomi.sdk.models

class InternalVendor
